/*
 * Holds one title and one page address, with getters only; nothing in the class sets them, so they
 * are filled from outside.
 */
package com.galvitro.wo.domain;

/**
 * One entry of the "blocks" list in the login reply: a title and the page it opens.
 */
public class WorldCupDomain extends BaseDomain {

    private static final long serialVersionUID = 1L;

    private String title;

    private String url;

    public WorldCupDomain() {
        super();
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
