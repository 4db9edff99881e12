package com.jaldenex.welcomebookmod.server.service;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole of a pages file, as Gson reads and writes it.
 */
public final class PagesPojo {
    private List<String> pages = new ArrayList<>();

    public List<String> getPages() {
        return pages;
    }

    public void setPages(List<String> pages) {
        this.pages = pages;
    }
}
