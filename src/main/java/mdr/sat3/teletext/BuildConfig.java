package mdr.sat3.teletext;

public final class BuildConfig {

    public final static boolean DEBUG = false;
}
