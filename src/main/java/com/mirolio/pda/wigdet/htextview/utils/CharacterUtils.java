/*
 * Pairs characters of an old and a new text so an animation can slide shared characters between
 * positions. diff builds one CharacterMover per matched character, needMove and stayHere look
 * those movers up by index, and getOffset turns a pair of indices plus per-character widths into
 * an interpolated x position.
 */
package com.mirolio.pda.wigdet.htextview.utils;

import com.mirolio.pda.wigdet.htextview.model.CharacterMover;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CharacterUtils {

    /**
     * 比较2个字符串不同，返回移动信息
     */
    public static List<CharacterMover> diff(CharSequence oldText, CharSequence newText) {
        List<CharacterMover> movers = new ArrayList<>();
        // Holds new-text indices already claimed, so each new character pairs with at most one old
        // character; with old "aa" and new "a" only the first 'a' gets a mover.
        Set<Integer> matched = new HashSet<>();

        // Greedy matching: each old character takes the first unclaimed equal new character, and
        // old characters with no match get no mover at all.
        for (int i = 0; i < oldText.length(); i++) {
            char oldChar = oldText.charAt(i);
            for (int j = 0; j < newText.length(); j++) {
                char newChar = newText.charAt(j);
                if (newChar == oldChar) {
                    if (matched.contains(j)) {
                        continue;
                    }
                    matched.add(j);
                    // Records the character, its index i in the old text and its index j in the
                    // new text.
                    CharacterMover characterMover = new CharacterMover(newChar, i, j);
                    movers.add(characterMover);
                    break;
                }
            }
        }
        return movers;
    }

    /**
     * Returns moveIndex of the first mover whose fromIndex equals the argument, or -1 when no
     * mover has it.
     */
    public static int needMove(int fromIndex, List<CharacterMover> movers) {
        for (CharacterMover characterMover : movers) {
            if (characterMover.fromIndex == fromIndex) {
                return characterMover.moveIndex;
            }
        }
        return -1;
    }

    /**
     * True when any mover has this moveIndex, checked by a linear scan of the list.
     */
    public static boolean stayHere(int moveIndex, List<CharacterMover> movers) {
        for (CharacterMover characterMover : movers) {
            if (characterMover.moveIndex == moveIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取移动补间动画
     */
    public static float getOffset(int newIndex, int oldIndex, float progress, float oldStartOffset, float newStartOffset, float[] oldTextWidths, float[] newTextWidths) {
        // Each start offset is advanced by the widths of the characters before the index, so the
        // width arrays need at least oldIndex and newIndex entries.
        for (int j = 0; j < oldIndex; j++) {
            oldStartOffset += oldTextWidths[j];
        }
        for (int k = 0; k < newIndex; k++) {
            newStartOffset += newTextWidths[k];
        }
        // Progress 0 gives the new position and 1 the old one; new 10, old 30, progress 0.25 gives
        // 10 + 20 * 0.25 = 15.
        return newStartOffset + (oldStartOffset - newStartOffset) * progress;
    }
}
