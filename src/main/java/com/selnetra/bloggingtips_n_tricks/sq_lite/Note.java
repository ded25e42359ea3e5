package com.selnetra.bloggingtips_n_tricks.sq_lite;

/**
 * One saved article. subject_name holds the title and the summary joined by "aaa", sub_code the
 * cover URL; id is the row that bs_hpr.deleteNote removes.
 */
public class Note {
    private final long id;
    private final String subject_name, sub_code;

    public Note(long id, String subject_name, String sub_code) {
        this.id = id;
        this.subject_name = subject_name;
        this.sub_code = sub_code;
    }

    public long getId() {
        return id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getSub_code() {
        return sub_code;
    }
}
