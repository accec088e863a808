/*
 * Stand-in for the app's packed task order: the served universal-image-loader 1.9.5
 * QueueProcessingType.
 */
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum g {
    FIFO(QueueProcessingType.FIFO), LIFO(QueueProcessingType.LIFO);

    private final QueueProcessingType type;

    g(QueueProcessingType type) {
        this.type = type;
    }

    public QueueProcessingType type() {
        return type;
    }
}
