package com.talletor.slideshowmaker.MovieMaker.eclass;

/**
 * The main screen's ad manager.
 */
public class AdManager {
}
