package com.norvatra.bible.state;

import com.norvatra.bible.model.BibleBook;

/**
 * Pairs a book with whether it was chosen in the book list. Both fields stay fixed after
 * construction.
 */
public class BookWithFlag {

    private BibleBook book;
    private boolean chosen;


    public BookWithFlag(BibleBook book, boolean chosen) {
        this.book = book;
        this.chosen = chosen;
    }

    public BibleBook getBook() {
        return book;
    }

    public boolean isChosen() {
        return chosen;
    }
}
