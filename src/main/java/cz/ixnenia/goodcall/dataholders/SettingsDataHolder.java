/*
 * Keeps a user's job-search preferences: an optional salary plus sets of desired positions,
 * industries and locations. Each set is changed through its own add, remove, empty-check and
 * contains methods. Because they are HashSets, adding the same value twice keeps a single entry,
 * and removing a value that is absent changes nothing.
 */
package cz.ixnenia.goodcall.dataholders;

import cz.ixnenia.goodcall.dataholders.enums.Industries;
import cz.ixnenia.goodcall.dataholders.enums.Locations;
import cz.ixnenia.goodcall.dataholders.enums.Positions;

import java.util.HashSet;

public class SettingsDataHolder {
    /**
     * Null means no salary has been chosen; the boxed Integer is what allows this unset state.
     */
    private Integer salary = null;
    private HashSet<Positions> desiredPositions = new HashSet<>();
    private HashSet<Industries> desiredIndustries = new HashSet<>();
    private HashSet<Locations> desiredLocations = new HashSet<>();

    public void addPosition(Positions position) {
        desiredPositions.add(position);
    }

    public void removePosition(Positions position) {
        desiredPositions.remove(position);
    }

    public boolean positionEmpty() { return desiredPositions.isEmpty(); }

    public boolean containsPosition(Positions position) {
        return desiredPositions.contains(position);
    }

    public void addIndustry(Industries industry) {
        desiredIndustries.add(industry);
    }

    public void removeIndustry(Industries industry) {
        desiredIndustries.remove(industry);
    }

    public boolean industryEmpty() {
        return desiredIndustries.isEmpty();
    }

    public boolean containsIndustry(Industries industry) {
        return desiredIndustries.contains(industry);
    }

    public void addLocation(Locations location) {
        desiredLocations.add(location);
    }

    public void removeLocation(Locations location) {
        desiredLocations.remove(location);
    }

    public boolean locationEmpty() { return desiredLocations.isEmpty(); }

    public boolean containsLocation(Locations location) {
        return desiredLocations.contains(location);
    }

    /**
     * Returns the held set itself rather than a copy, so anything added or removed through the
     * returned set changes these settings too.
     */
    public HashSet<Industries> getDesiredIndustries() {
        return desiredIndustries;
    }

    public HashSet<Positions> getDesiredPositions() {
        return desiredPositions;
    }

    public HashSet<Locations> getDesiredLocations() { return desiredLocations; }

    /**
     * Replaces the set reference outright. From then on the add, remove, isEmpty and contains
     * methods act directly on the given set, so it must not be null.
     */
    public void setDesiredIndustries(HashSet<Industries> desiredIndustries) {
        this.desiredIndustries = desiredIndustries;
    }

    public void setDesiredPositions(HashSet<Positions> desiredPositions) {
        this.desiredPositions = desiredPositions;
    }

    public void setDesiredLocations(HashSet<Locations> desiredLocations) {
        this.desiredLocations = desiredLocations;
    }

    public void setSalary(Integer salary) {
        this.salary = salary;
    }

    public Integer getSalary() {
        return salary;
    }
}
