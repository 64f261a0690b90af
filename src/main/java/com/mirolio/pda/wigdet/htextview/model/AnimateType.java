package com.mirolio.pda.wigdet.htextview.model;

/**
 * How HTextView changes to a new text: characters that go SCALE down to nothing and new ones grow
 * in, or characters that go FALL out of the view and new ones drop in.
 */
public enum AnimateType {
    SCALE, FALL
}
