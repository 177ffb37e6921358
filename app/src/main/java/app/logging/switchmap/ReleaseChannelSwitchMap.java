/*
 * Holds three static int tables indexed by ReleaseChannel ordinal that let switch statements
 * branch on small case numbers. All three are filled once, when the class loads.
 */
package app.logging.switchmap;

import co.brimevio.plus.common.ReleaseChannel;

// Ordinal lookup tables used by switch statements over ReleaseChannel.
public final class ReleaseChannelSwitchMap {
  public static final int[] $SwitchMap$app$core$common$ReleaseChannel = new int[ReleaseChannel.values().length];

  public static final int[] $SwitchMap$app$core$common$ReleaseChannel$;

  public static final int[] $SwitchMap$app$core$common$ReleaseChannel$$;

  static {
    // Only STABLE gets a number in this table, so every other channel reads 0 and matches no case.
    $SwitchMap$app$core$common$ReleaseChannel[ReleaseChannel.STABLE.ordinal()] = 1;
    $SwitchMap$app$core$common$ReleaseChannel$ = new int[ReleaseChannel.values().length];
    // Assigns each channel in order, so, for example, BETA becomes 3.
    $SwitchMap$app$core$common$ReleaseChannel$[ReleaseChannel.DEVELOPMENT.ordinal()] = 1;
    $SwitchMap$app$core$common$ReleaseChannel$[ReleaseChannel.ALPHA.ordinal()] = 2;
    $SwitchMap$app$core$common$ReleaseChannel$[ReleaseChannel.BETA.ordinal()] = 3;
    $SwitchMap$app$core$common$ReleaseChannel$[ReleaseChannel.STABLE.ordinal()] = 4;
    $SwitchMap$app$core$common$ReleaseChannel$$ = new int[ReleaseChannel.values().length];
    $SwitchMap$app$core$common$ReleaseChannel$$[ReleaseChannel.STABLE.ordinal()] = 1;
  }
}
