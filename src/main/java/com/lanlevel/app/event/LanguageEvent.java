package com.lanlevel.app.event;

/**
 * Posted once the chosen language is saved; the main screen applies it and restarts.
 */
public class LanguageEvent {
}
