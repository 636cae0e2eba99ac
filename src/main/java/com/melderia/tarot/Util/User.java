/*
 * Holds one question record with its answer, the asker's birth details and a toggle flag. All
 * fields are public so they can be read and filled directly; getters cover the name, question,
 * answer and flag.
 */
package com.melderia.tarot.Util;

/**
 * A question node under "users" in the database; the public fields are the node's keys.
 */
public class User {
    /**
     * The field names are the record's keys, so renaming one changes which stored key it maps to.
     */
    public String userToken, name, question, answer, timeOfBirth, dateOfBirth, gender;
    public boolean toggleButton;

    /**
     * Leaves every field at its default, for code that creates the object before filling its
     * fields.
     */
    public User() {
    }

    /**
     * Sets every field at once; the parameters follow the field order.
     */
    public User(String userToken, String name, String question, String answer, String timeOfBirth, String dateOfBirth, String gender, boolean toggleButton) {
        this.userToken = userToken;
        this.name = name;
        this.question = question;
        this.answer = answer;
        this.timeOfBirth = timeOfBirth;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
        this.toggleButton = toggleButton;
    }

    public String getName() {
        return name;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isToggleButton() {
        return toggleButton;
    }
}
