package com.applovin.exoplayer2.m;

/** Stand-in for a class of outside code that no registry here serves: a marker object with a code. */
public final class p_2 {
    public final int code;

    public p_2(int code) {
        this.code = code;
    }
}
