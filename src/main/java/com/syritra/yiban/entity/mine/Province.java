/*
 * Mirrors the bundled city list as a three-level tree. A province names its cities, and each city
 * lists its areas as plain strings, giving the three parts of a profile's city value.
 */
package com.syritra.yiban.entity.mine;

import java.io.Serializable;
import java.util.List;

/**
 * A province of the bundled city list (assets/BRCity.json), not an API bean: its cities, each with
 * its area names.
 */
public class Province implements Serializable {

    private String name;
    private List<City> city;

    public String getName() {
        return name;
    }

    public List<City> getCity() {
        return city;
    }

    public static class City implements Serializable {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }

    }
}
