package com.mirolio.pda.wigdet.htextview.model;

/**
 * A character found in both the old and the new text: it moves from fromIndex in the old text to
 * moveIndex in the new one.
 */
public class CharacterMover {

    public char c;

    public int fromIndex;

    public int moveIndex;

    public CharacterMover(char c, int fromIndex, int moveIndex) {
        this.c = c;
        this.fromIndex = fromIndex;
        this.moveIndex = moveIndex;
    }
}
