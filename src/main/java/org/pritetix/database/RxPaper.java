package org.pritetix.database;

import io.paperdb.Book;
import io.paperdb.Paper;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Paper books as RxJava streams. Reads of a missing key complete without a value.
 */
public abstract class RxPaper {

    public static <T> Observable<T> read(String book, String key) {
        return Observable.defer(() -> {
            T value = Paper.book(book).read(key);
            return value == null ? Observable.<T>empty() : Observable.just(value);
        });
    }

    /**
     * Every value of the book. With skipUnreadable, entries that can no longer be read (for
     * example written by an older version of a class) are left out instead of failing the read.
     */
    public static <T> Observable<List<T>> readAll(String book, boolean skipUnreadable) {
        return Observable.fromCallable(() -> {
            Book paperBook = Paper.book(book);
            List<T> values = new ArrayList<>();
            for (String key : paperBook.getAllKeys()) {
                try {
                    T value = paperBook.read(key);
                    if (value != null) values.add(value);
                } catch (RuntimeException error) {
                    if (!skipUnreadable) throw error;
                    Timber.w(error, "Skipping unreadable entry %s of %s", key, book);
                }
            }
            return values;
        });
    }

    public static <T> Observable<Boolean> write(String book, String key, T value) {
        return Observable.fromCallable(() -> {
            Paper.book(book).write(key, value);
            return Boolean.TRUE;
        });
    }

    public static Observable<Boolean> delete(String book, String key) {
        return Observable.fromCallable(() -> {
            Paper.book(book).delete(key);
            return Boolean.TRUE;
        });
    }
}
