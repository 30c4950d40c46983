/*
 * One-method interface: an implementer returns the marquee text as a CharSequence.
 */
package app.marquee;

public interface MarqueeProvider {
    CharSequence marqueeMessage();
}
