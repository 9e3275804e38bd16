package sk.soltanor.nice.analog.clock;

/**
 * The clock face that LoadFirstFromSetup opens when Settings2.layoutVariant is not 0.
 */
public class ShowClockB extends ShowClock {
}
