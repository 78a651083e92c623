package com.obvolin.xuerenmusic.service;

import java.util.Random;

/**
 * Random index source that never returns the same index twice in a row
 * when more than one index is available.
 */
class ShuffleRandom {

    private int lastIndex;

    private Random random = new Random();

    /**
     * length must be at least 1; length 1 always yields 0. With length 2 the results alternate,
     * e.g. 1, 0, 1, since lastIndex starts at 0.
     */
    public int nextIndex(int length) {
        int index;
        do {
            index = random.nextInt(length);
        } while (index == lastIndex && length > 1);
        lastIndex = index;
        return index;
    }
}
