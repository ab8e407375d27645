package com.norvatra.bible.state;

import com.norvatra.bible.model.BibleBook;

/**
 * Pairs a book with a boolean flag. Both fields stay fixed after construction.
 */
public class BookWithFlag {

    private BibleBook book;
    private boolean flag;


    public BookWithFlag(BibleBook book, boolean flag) {
        this.book = book;
        this.flag = flag;
    }

    public BibleBook getBook() {
        return book;
    }

    public boolean isFlag() {
        return flag;
    }
}
