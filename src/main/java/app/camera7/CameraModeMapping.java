/*
 * Builds a lookup table from FeatureComboMode ordinal to switch case number. Slots 0, 1 and 2 get
 * 1, 2 and 3, and any slot left unset stays 0. The table length equals the number of
 * FeatureComboMode constants.
 */
package app.camera7;

public abstract class CameraModeMapping {
    public static final int[] $SwitchMap$app$camera7$FeatureComboMode;

    static {
        int[] ordinals = new int[FeatureComboMode.values().length];
        try {
            FeatureComboMode mode = FeatureComboMode.WITHOUT_FEATURE_COMBO;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FeatureComboMode mode = FeatureComboMode.WITHOUT_FEATURE_COMBO;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FeatureComboMode mode = FeatureComboMode.WITHOUT_FEATURE_COMBO;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$camera7$FeatureComboMode = ordinals;
    }
}
