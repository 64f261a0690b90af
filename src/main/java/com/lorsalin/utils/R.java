package com.lorsalin.utils;

public final class R {
    private R() {
    }
}
