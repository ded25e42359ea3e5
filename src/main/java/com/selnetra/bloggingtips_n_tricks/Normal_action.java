/*
 * Single-method contract for acting on a link; Act_5_read_blog implements it.
 */
package com.selnetra.bloggingtips_n_tricks;

public interface Normal_action {
    void call_action(String link);
}
