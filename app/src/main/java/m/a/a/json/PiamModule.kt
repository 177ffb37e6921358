package m.a.a.json

internal interface PiamModule
