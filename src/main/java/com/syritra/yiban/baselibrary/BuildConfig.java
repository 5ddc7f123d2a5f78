package com.syritra.yiban.baselibrary;

public final class BuildConfig {
}
