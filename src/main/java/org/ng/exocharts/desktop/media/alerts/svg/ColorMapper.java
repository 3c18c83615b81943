/*
 * Maps colors for themed icons: an override table first, then a lookup from FlatLaf icon colors by
 * RGB to their UIManager keys, then an optional extra function. There are two override maps, a
 * base one and a derived one; lookupColor uses the derived map when it exists and
 * AppIcon.useDerivedOverrides() is true. Only the instance from getInstance fills the FlatLaf name
 * table, so mappers built with the public constructors use only overrides and the function. A
 * color that nothing maps comes back as the same object, which ThemedGraphics tests by identity.
 */
package org.ng.exocharts.desktop.media.alerts.svg;

import com.formdev.flatlaf.FlatIconColors;

import java.awt.Color;
import java.awt.image.RGBImageFilter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.swing.UIManager;

public class ColorMapper {
  private static ColorMapper instance;
  private Map<Integer, String> colorNames;  // RGB -> FlatLaf key
  private Map<Color, Color> overrides;
  private Map<Color, Color> derivedOverrides;
  private Function<Color, Color> additionalColorMapping;

  public static ColorMapper getInstance() {
    if (instance == null) {
      instance = new ColorMapper();
      // The table is keyed by RGB without the alpha byte, matching the mask used in lookupColor.
      instance.colorNames = new HashMap<>();
      // Map FlatLaf icon colors to their UIDefaults keys
      for (FlatIconColors icc : FlatIconColors.values()) {
        instance.colorNames.put(icc.rgb, icc.key);
      }
    }
    return instance;
  }

  public ColorMapper() {
  }

  public ColorMapper(Function<Color, Color> additionalColorMapping) {
    this.setFunction( additionalColorMapping );
  }

  public Function<Color, Color> getFunction() {
    return this.additionalColorMapping;
  }

  public void setFunction(Function<Color, Color> additionalColorMapping) {
    this.additionalColorMapping = additionalColorMapping;
  }

  public Map<Color, Color> getOverrides() {
    // Returns a read-only view, or an empty map before any override has been added.
    return this.overrides != null ? Collections.unmodifiableMap( this.overrides ) : Collections.emptyMap();
  }

  public Map<Color, Color> getEffectiveMap() {
    // The derived map is returned whenever it exists, without checking AppIcon.useDerivedOverrides
    // as lookupColor does.
    if (this.derivedOverrides != null)
      return Collections.unmodifiableMap( derivedOverrides);

    return getOverrides();
  }

  public ColorMapper putOverrides(Map<Color, Color> m) {
    ensureOverrides();
    this.overrides.putAll( m );
    if (this.derivedOverrides != null)
      this.derivedOverrides.putAll( m );
    return this;
  }

  // Stores separate maps for the base and the derived overrides.
  public ColorMapper putAllOverrides(final Map<Color, Color> graphicsMap, final Map<Color, Color> filterMap) {
    ensureOverrides();
    // This must come after ensureOverrides, because a new derived map starts as a copy of the base
    // map.
    ensureDerivedOverrides();
    this.overrides.putAll(graphicsMap);
    this.derivedOverrides.putAll(filterMap);
    return this;
  }

  // Adds a single override to the base map and, if present, to the derived map.
  public ColorMapper putOverride(Color base, Color newColor) {
    ensureOverrides();
    this.overrides.put(base, newColor);
    if (this.derivedOverrides != null)
      this.derivedOverrides.put( base, newColor );
    return this;
  }

  // Puts separate overrides into the base and the derived map; null values are skipped.
  public ColorMapper putOverrideBoth(final Color base, final Color brightToColor, final Color darkToColor) {
    ensureOverrides();
    ensureDerivedOverrides();
    if (brightToColor != null)
      this.overrides.put(base, brightToColor);
    if (darkToColor != null)
      this.derivedOverrides.put(base, darkToColor);
    return this;
  }

  public ColorMapper removeOverride(Color base) {
    if (this.overrides != null)
      this.overrides.remove( base );
    if (this.derivedOverrides != null)
      this.derivedOverrides.remove( base );
    return this;
  }

  public ColorMapper clearOverrides() {
    // The maps are set to null rather than emptied, so the next put creates fresh ones; a derived
    // map only comes back through putAllOverrides or putOverrideBoth.
    this.overrides = null;
    this.derivedOverrides = null;
    return this;
  }

  private void ensureOverrides() {
    if (this.overrides == null)
      this.overrides = new HashMap<>();
  }

  private void ensureDerivedOverrides() {
    if (this.derivedOverrides == null)
      this.derivedOverrides = new HashMap<>( this.overrides );
  }

  public Color mapColor(Color color) {
    var mappedColor = lookupColor( color );
    if (additionalColorMapping != null)
      return additionalColorMapping.apply( mappedColor );

    return mappedColor;
  }

  private Color lookupColor(Color color) {
    // Check override map first
    if (overrides != null) {
      // A derived map only exists once the base map does, so the null check on overrides guards
      // both.
      var effectiveMap = (derivedOverrides != null && AppIcon.useDerivedOverrides()) ? derivedOverrides : overrides;

      var override = effectiveMap.get(color);
      if (override != null)
        return override;
    }

    // Look up the FlatLaf UIDefaults key for the RGB value
    var key = colorNames == null ? null : colorNames.get(color.getRGB() & 0x00FFFFFF);
    if (key == null)
      return color;

    var mappedColor = UIManager.getColor(key);
    if (mappedColor == null)
      return color;

    // Preserve alpha
    if (mappedColor.getAlpha() != color.getAlpha()) {
      // Keeps the theme color's RGB but takes the input's alpha, e.g. an input with alpha 128
      // yields the theme color at alpha 128.
      mappedColor = new Color((mappedColor.getRGB() & 0x00FFFFFF) | (color.getRGB() & 0xFF000000), true);
    }
    return mappedColor;
  }

  public static Function<Color, Color> fromFilter(final RGBImageFilter filter) {
    return (color) -> {
        int rgb = color.getRGB();
        // Position 0,0 is passed, so the filter cannot vary by pixel; an unchanged value returns
        // the input object itself.
        int filtered = filter.filterRGB(0, 0, rgb);
        if (filtered != rgb)
          return new Color(filtered, true);
        return color;
    };
  }

}
