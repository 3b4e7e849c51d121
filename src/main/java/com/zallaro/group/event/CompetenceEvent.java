package com.zallaro.group.event;

/**
 * The server refused a feature the account has no competence (permission) for.
 */
public class CompetenceEvent {
    private final boolean competence;

    public CompetenceEvent(boolean competence) {
        this.competence = competence;
    }

    public boolean hasCompetence() {
        return competence;
    }
}
