package org.ng.exocharts.desktop.media.alerts.svg;

import com.github.weisj.jsvg.SVGDocument;

/**
 * Holds both the SVG document and its color processor.
 */
class SvgHolder {
  /**
   * Keeps the processor so its fill and stroke colors stay changeable after loading.
   */
  final SVGDocument document;
  final SvgColorProcessor processor;

  SvgHolder(SVGDocument document, SvgColorProcessor processor) {
    this.document = document;
    this.processor = processor;
  }
}
