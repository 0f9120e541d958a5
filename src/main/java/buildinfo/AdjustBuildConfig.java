/*
 * Holds one String constant: Java callers inline it when compiling, while reflection reads the
 * field itself.
 */
package buildinfo;

/**
 * Build facts of the attribution module: the version of the Adjust SDK bill of materials it is built
 * against (the stand-in in stubs/ follows its 5.x API). AppUtils.GetAdjustId reads it by reflection.
 */
public final class AdjustBuildConfig {
    public static final String BOM_VERSION = "5.0.0";
}
