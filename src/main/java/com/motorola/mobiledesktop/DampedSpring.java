/*
 * Advances a damped spring by one time step in closed form: from the current position and velocity
 * it gives the position and velocity timeStepMillis later, measured around finalPosition. The
 * damping ratio picks one of three exact solutions: above 1 is overdamped, exactly 1 is critically
 * damped, and anything else oscillates. The constants each solution needs are computed on the
 * first computeStep call and then cached. finalPosition must be set before that first call, and
 * every call writes into the same outputVector.
 */
package com.motorola.mobiledesktop;

public final class DampedSpring {
    /**
     * Reused by every call, so each returned SpringState is overwritten by the next computeStep;
     * callers must copy value and velocity if they need to keep them.
     */
    public final SpringState outputVector;
    public double dampedFrequency;
    public double naturalFrequency;
    public double dampingRatio;
    public double finalPosition;
    public boolean initialized;

    public double root1;
    public double root2;
    public double positionTolerance;
    public double velocityTolerance;

    public DampedSpring() {
        // The default natural frequency is sqrt(1500) ≈ 38.73 rad/s; with the default ratio 0.5
        // the damped frequency becomes 38.73 × sqrt(0.75) ≈ 33.54 rad/s.
        this.naturalFrequency = Math.sqrt(1500.0);
        this.dampingRatio = 0.5;
        this.initialized = false;
        // Double.MAX_VALUE marks the target as unset, and computeStep refuses to run while it
        // stays there.
        this.finalPosition = Double.MAX_VALUE;
        this.outputVector = new SpringState();
    }

    public DampedSpring(float initialFinal) {
        this.naturalFrequency = Math.sqrt(1500.0);
        this.dampingRatio = 0.5;
        this.initialized = false;
        this.finalPosition = Double.MAX_VALUE;
        this.outputVector = new SpringState();
        // Replaces the unset marker, so a spring built this way can run at once.
        this.finalPosition = initialFinal;
    }

    public final SpringState computeStep(double currentPosition, double currentVelocity, long timeStepMillis) {
        // Roots and damped frequency are derived once, from the ratio and frequency in effect at
        // the first call; later changes to dampingRatio or naturalFrequency are not picked up,
        // because initialized stays true.
        if (!this.initialized) {
            if (this.finalPosition == Double.MAX_VALUE) {
                throw new IllegalStateException("Error: Final position of the spring must be set before the animation starts");
            }

            if (this.dampingRatio > 1.0) {
                // Overdamped example: ratio 2 and frequency 10 give roots -20 ± 10·sqrt(3) ≈ -2.68
                // and -37.32, both negative, so both exponentials decay.
                this.root1 = -this.dampingRatio * this.naturalFrequency + Math.sqrt(this.dampingRatio * this.dampingRatio - 1.0) * this.naturalFrequency;
                this.root2 = -this.dampingRatio * this.naturalFrequency - Math.sqrt(this.dampingRatio * this.dampingRatio - 1.0) * this.naturalFrequency;
            } else if (this.dampingRatio >= 0.0 && this.dampingRatio < 1.0) {
                this.dampedFrequency = this.naturalFrequency * Math.sqrt(1.0 - this.dampingRatio * this.dampingRatio);
            }

            this.initialized = true;
        }

        // Converts milliseconds to seconds, so 16 ms becomes 0.016 s; the motion is solved as an
        // offset from finalPosition, so equilibrium is at offset 0.
        double deltaTimeSeconds = (double) timeStepMillis / 1000.0;
        double offset = currentPosition - this.finalPosition;

        if (this.dampingRatio > 1.0) {
            // Overdamped
            double coeff1 = (this.root2 * offset - currentVelocity) / (this.root2 - this.root1);
            double coeff2 = offset - coeff1;
            double newPosition = coeff1 * Math.pow(Math.E, this.root1 * deltaTimeSeconds)
                    + coeff2 * Math.pow(Math.E, this.root2 * deltaTimeSeconds);
            double newVelocity = coeff1 * this.root1 * Math.pow(Math.E, this.root1 * deltaTimeSeconds)
                    + coeff2 * this.root2 * Math.pow(Math.E, this.root2 * deltaTimeSeconds);
            // Shifts the result back to absolute position and narrows it to float.
            this.outputVector.value = (float) (newPosition + this.finalPosition);
            this.outputVector.velocity = (float) newVelocity;

        } else if (this.dampingRatio == 1.0) {
            // Critically damped
            double secondTerm = currentVelocity + this.naturalFrequency * offset;
            double newPosition = (secondTerm * deltaTimeSeconds + offset)
                    * Math.pow(Math.E, -this.naturalFrequency * deltaTimeSeconds);
            double newVelocity = secondTerm * Math.pow(Math.E, -this.naturalFrequency * deltaTimeSeconds)
                    + newPosition * -this.naturalFrequency;
            this.outputVector.value = (float) (newPosition + this.finalPosition);
            this.outputVector.velocity = (float) newVelocity;

        } else {
            // Underdamped
            double coeff1 = offset;
            // c2 is chosen so the slope at t = 0 equals currentVelocity: -ζω·c1 + ωd·c2 = v.
            double coeff2 = (this.dampingRatio * this.naturalFrequency * offset + currentVelocity)
                    * (1.0 / this.dampedFrequency);

            double newPosition = Math.pow(Math.E, -this.dampingRatio * this.naturalFrequency * deltaTimeSeconds)
                    * (coeff1 * Math.cos(this.dampedFrequency * deltaTimeSeconds)
                    + coeff2 * Math.sin(this.dampedFrequency * deltaTimeSeconds));
            // This is the derivative of envelope times oscillation; the last term is the
            // envelope's decay rate times the new offset.
            double newVelocity =
                    Math.pow(Math.E, -this.dampingRatio * this.naturalFrequency * deltaTimeSeconds)
                            * (-coeff1 * this.dampedFrequency * Math.sin(this.dampedFrequency * deltaTimeSeconds)
                            + coeff2 * this.dampedFrequency * Math.cos(this.dampedFrequency * deltaTimeSeconds))
                    + newPosition * -this.naturalFrequency * this.dampingRatio;

            this.outputVector.value = (float) (newPosition + this.finalPosition);
            this.outputVector.velocity = (float) newVelocity;
        }

        return this.outputVector;
    }
}
