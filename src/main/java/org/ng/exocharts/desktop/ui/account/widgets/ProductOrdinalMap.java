package org.ng.exocharts.desktop.ui.account.widgets;

import com.bybit.api.client.domain.CategoryType;

import org.ng.exocharts.desktop.trading.orders.ProductCategory;

/**
 * Builds two ordinal lookup tables: ProductCategory LINEAR, INVERSE, SPOT and FUTURES map to 1
 * through 4, and the bybit client's CategoryType INVERSE, LINEAR and SPOT map to 1 through 3.
 */
class ProductOrdinalMap {
    static final int[] categoryOrdinals;
    static final int[] productOrdinals = new int[ProductCategory.values().length];
    static {
        // Unlisted constants keep 0, and a NoSuchFieldError for a missing constant is ignored, so
        // the rest still fill in.
        try { productOrdinals[ProductCategory.LINEAR.ordinal()] = 1; } catch (NoSuchFieldError ignored) {}
        try { productOrdinals[ProductCategory.INVERSE.ordinal()] = 2; } catch (NoSuchFieldError ignored) {}
        try { productOrdinals[ProductCategory.SPOT.ordinal()] = 3; } catch (NoSuchFieldError ignored) {}
        try { productOrdinals[ProductCategory.FUTURES.ordinal()] = 4; } catch (NoSuchFieldError ignored) {}
        categoryOrdinals = new int[CategoryType.values().length];
        // The two tables order INVERSE and LINEAR differently, so LINEAR is 1 in productOrdinals
        // but 2 in categoryOrdinals.
        try { categoryOrdinals[CategoryType.INVERSE.ordinal()] = 1; } catch (NoSuchFieldError ignored) {}
        try { categoryOrdinals[CategoryType.LINEAR.ordinal()] = 2; } catch (NoSuchFieldError ignored) {}
        try { categoryOrdinals[CategoryType.SPOT.ordinal()] = 3; } catch (NoSuchFieldError ignored) {}
    }
}
