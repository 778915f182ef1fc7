package com.motorola.mobiledesktop;

import org.apache.commons.io.function.IOFunction;

/**
 * Holds two IOFunctions. mode chooses which static IOFunction helper combines them for each
 * argument.
 */
public final class ComposedIOFunction
implements IOFunction {

        public final int mode;

        public final IOFunction first;

        public final IOFunction second;

        /**
         * Constructs an instance with given functions.
         */
        @SuppressWarnings("unchecked")
        public ComposedIOFunction(final IOFunction first, final IOFunction second, int mode) {
            this.mode = mode;
            this.first = first;
            this.second = second;
        }

        /**
         * Applies this function to the given arguments.
         *
         * @param t the function argument
         * @return the function result
         */
        @SuppressWarnings("unchecked")
        @Override
        public final Object apply(final Object t) {
            switch (mode ) {
                case 0:
                    return IOFunction.z(this.first, this.second, t);
                // Any mode other than 0, including a negative one, takes this branch.
                default:
                    return IOFunction.A(
                            this.first,
                            this.second,
                            t);
            }
            
        }
    }
