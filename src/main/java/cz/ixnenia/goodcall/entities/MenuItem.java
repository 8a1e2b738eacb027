/*
 * Holds a location string and a description string as private fields.
 */
package cz.ixnenia.goodcall.entities;

/**
 * JOB/Location holding class
 */

public class MenuItem {

    private String location;

    private String description;
}
