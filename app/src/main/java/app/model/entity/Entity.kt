package app.model.entity

/** Something that can be written by a [app.json.user.JsonSerializer]. */
interface Entity
