package app.util;

import androidx.work.s;

import j.e0.c.h_2;

public final class BookIdUtils {
    public static final String getBookId(s workInfo) {
        h_2.e(workInfo, "$this$getBookId");
        s.a state = workInfo.c();
        return (state == s.a.RUNNING ? workInfo.b() : workInfo.a()).j("KEY_BOOK_ID");
    }
}
