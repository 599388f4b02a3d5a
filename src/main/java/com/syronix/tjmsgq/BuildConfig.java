package com.syronix.tjmsgq;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
