package info.meltanix.textformatter;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
