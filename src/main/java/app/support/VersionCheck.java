package app.support;

public class VersionCheck {
    /**
     * Test whether the version held in a system property is of a minimum version.
     *
     * @param minVersion The minimum acceptable version.
     * @return True if the property's version is equal to or greater than minVersion,
     * and false for versions less than minVersion or if the version could not
     * be determined.
     * @see #classifySystemProperty
     */
    public static boolean isPropertyVersionAtLeast(final java.lang.String minVersion) {
        try {
            return isVersionAtLeast(
                    java.lang.System.getProperty(decodedStrings[0]),
                    minVersion);
        } catch (final java.lang.SecurityException se) {
            return false;
        }
    }

    /**
     * Classify the value of a system property by the substrings it contains.
     *
     * @return 0 or 1 to indicate the matching family, or -1 if it couldn't be determined.
     * @see #isPropertyVersionAtLeast
     */
    public static int classifySystemProperty() {
        try {
            final java.lang.String propertyValue = java.lang.System.getProperty(
                    decodedStrings[4]);

            if ((propertyValue.indexOf(decodedStrings[2]) != -1)
                    || (propertyValue.indexOf(decodedStrings[5]) != -1)) {
                return 0;
            } else if ((propertyValue.indexOf(decodedStrings[1]) != -1)
                    || (propertyValue.indexOf(decodedStrings[3]) != -1)) {
                return 1;
            }
        } catch (final java.lang.SecurityException se) {
        }

        return -1;
    }

    public static boolean isVersionAtLeast(final java.lang.String foundVersion, final java.lang.String minVersion) {
        if ((foundVersion == null) || (minVersion == null)) {
            return false;
        }

        int[] found;
        int[] min;

        try {
            found = parseVersion(foundVersion);
            min = parseVersion(minVersion);
        } catch (final java.lang.NumberFormatException nfe) {
            return false;
        }

        final int common = java.lang.Math.min(found.length, min.length);

        for (int i = 0; i < common; i++) {
            if (found[i] > min[i]) {
                return true;
            }
            if (found[i] < min[i]) {
                return false;
            }
        }

        for (int i = common; i < min.length; i++) {
            if (min[i] > 0) {
                return false;
            }
        }

        return true;
    }

    private static int[] parseVersion(final java.lang.String version) throws java.lang.NumberFormatException {
        final java.util.Vector tokens = new java.util.Vector();
        final java.util.StringTokenizer tok1 = new java.util.StringTokenizer(version,
                ".",
                false);
        while (tok1.hasMoreTokens()) {
            final java.util.StringTokenizer tok2 = new java.util.StringTokenizer(tok1.nextToken(),
                    "_",
                    false);

            while (tok2.hasMoreTokens()) {
                tokens.addElement(tok2.nextToken());
            }
        }

        final int[] result = new int[tokens.size()];

        for (int i = 0; i < tokens.size(); i++) {
            result[i] = java.lang.Integer.parseInt((java.lang.String) tokens.elementAt(i));
        }

        return result;
    }
    private static final java.lang.String[] decodedStrings = new java.lang.String[]{
            "".intern(),
            "".intern(),
            "".intern(),
            "".intern(),
            "".intern(),
            "".intern(),
    };
}
