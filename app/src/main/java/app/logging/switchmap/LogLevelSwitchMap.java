/*
 * Holds three static int tables that turn enum ordinals into case numbers starting at 1, so switch
 * statements can branch on a plain int. Two tables are indexed by LogLevel ordinal and one by
 * SyncStatus ordinal. All three are filled once, in the static initializer, when the class loads.
 */
package app.logging.switchmap;

import app.log.LogLevel;
import app.sync.state.SyncStatus;

// Ordinal lookup tables used by switch statements over LogLevel and SyncStatus.
public final class LogLevelSwitchMap {
  /**
   * The table is sized to LogLevel.values().length, so any ordinal is a valid index. A constant
   * left unassigned would read 0, which matches no case; all six are set below, for example WARN
   * becomes 4.
   */
  public static final int[] $SwitchMap$app$core$common$logging$LogLevel = new int[LogLevel.values().length];

  public static final int[] $SwitchMap$app$core$messaging$token$TokenState;

  public static final int[] $SwitchMap$app$core$common$logging$LogLevel$;

  static {
    $SwitchMap$app$core$common$logging$LogLevel[LogLevel.TRACE.ordinal()] = 1;
    $SwitchMap$app$core$common$logging$LogLevel[LogLevel.DEBUG.ordinal()] = 2;
    $SwitchMap$app$core$common$logging$LogLevel[LogLevel.INFO.ordinal()] = 3;
    $SwitchMap$app$core$common$logging$LogLevel[LogLevel.WARN.ordinal()] = 4;
    $SwitchMap$app$core$common$logging$LogLevel[LogLevel.ERROR.ordinal()] = 5;
    $SwitchMap$app$core$common$logging$LogLevel[LogLevel.WTF.ordinal()] = 6;
    // This table is created here rather than at its declaration and is sized by SyncStatus.
    // UNAVAILABLE through SYNCED become 1 to 5.
    $SwitchMap$app$core$messaging$token$TokenState = new int[SyncStatus.values().length];
    $SwitchMap$app$core$messaging$token$TokenState[SyncStatus.UNAVAILABLE.ordinal()] = 1;
    $SwitchMap$app$core$messaging$token$TokenState[SyncStatus.NO_TOKEN.ordinal()] = 2;
    $SwitchMap$app$core$messaging$token$TokenState[SyncStatus.GENERATED.ordinal()] = 3;
    $SwitchMap$app$core$messaging$token$TokenState[SyncStatus.SYNCING.ordinal()] = 4;
    $SwitchMap$app$core$messaging$token$TokenState[SyncStatus.SYNCED.ordinal()] = 5;
    // Repeats the first table's LogLevel-to-number mapping in a separate array.
    $SwitchMap$app$core$common$logging$LogLevel$ = new int[LogLevel.values().length];
    $SwitchMap$app$core$common$logging$LogLevel$[LogLevel.TRACE.ordinal()] = 1;
    $SwitchMap$app$core$common$logging$LogLevel$[LogLevel.DEBUG.ordinal()] = 2;
    $SwitchMap$app$core$common$logging$LogLevel$[LogLevel.INFO.ordinal()] = 3;
    $SwitchMap$app$core$common$logging$LogLevel$[LogLevel.WARN.ordinal()] = 4;
    $SwitchMap$app$core$common$logging$LogLevel$[LogLevel.ERROR.ordinal()] = 5;
    $SwitchMap$app$core$common$logging$LogLevel$[LogLevel.WTF.ordinal()] = 6;
  }
}
