package com.syritra.yiban.share;

public final class BuildConfig {
}
