/*
 * Gson exclusion strategy that keeps every field but skips any value whose class is exactly
 * AppContext.primaryType or AppContext.secondaryType.
 */
package org.ng.exocharts.desktop.support;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

class ExcludeClassStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return false;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        // Identity comparison, so subclasses of these types are not skipped.
        if (clazz == AppContext.primaryType){
            return true;
        }
        return clazz == AppContext.secondaryType;
        }
}
