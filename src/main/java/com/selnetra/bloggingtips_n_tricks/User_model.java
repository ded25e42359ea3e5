/*
 * Holds one user's record: creation text, name, picture, id, a state flag, a score and counts of
 * correct and wrong answers. A public no-argument constructor and a getter and setter for each
 * field let reflection-based mappers, such as the Firebase Realtime Database used elsewhere in the
 * app, build and read it; the full constructor fills every field at once.
 */
package com.selnetra.bloggingtips_n_tricks;

public class User_model {
    private String user_created;
    private String user_name;
    private String user_pic;
    private String user_id;
    /**
     * Boxed, so it can be null when unset, while the int fields default to 0.
     */
    private Boolean user_state;
    private int user_score;
    private int user_ans_correct;
    private int user_ans_wrong;

    /**
     * Leaves every field at its default, null for the texts and state and 0 for the counts, until
     * setters or a mapper fill them.
     */
    public User_model() {
    }

    /**
     * The arguments come in the order the fields are declared, so the three ints follow the
     * boolean state: score, then correct, then wrong.
     */
    public User_model(String user_created, String user_name, String user_pic, String user_id, Boolean user_state,int user_score,int user_ans_correct,int user_ans_wrong) {
        this.user_created = user_created;
        this.user_name = user_name;
        this.user_pic = user_pic;
        this.user_id = user_id;
        this.user_state = user_state;
        this.user_score = user_score;
        this.user_ans_correct = user_ans_correct;
        this.user_ans_wrong = user_ans_wrong;

    }

    public int getUser_ans_correct() {
        return user_ans_correct;
    }

    public void setUser_ans_correct(int user_ans_correct) {
        this.user_ans_correct = user_ans_correct;
    }

    public int getUser_ans_wrong() {
        return user_ans_wrong;
    }

    public void setUser_ans_wrong(int user_ans_wrong) {
        this.user_ans_wrong = user_ans_wrong;
    }

    public String getUser_created() {
        return user_created;
    }

    public void setUser_created(String user_created) {
        this.user_created = user_created;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public int getUser_score() {
        return user_score;
    }

    public void setUser_score(int user_score) {
        this.user_score = user_score;
    }


    public Boolean getUser_state() {
        return user_state;
    }

    public void setUser_state(Boolean user_state) {
        this.user_state = user_state;
    }
}
