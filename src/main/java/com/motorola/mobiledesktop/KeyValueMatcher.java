package com.motorola.mobiledesktop;

import java.util.Map;

public final class KeyValueMatcher extends JsonMessageHandler {
    public final String key;
    public final Object value;
    public final int mode;

    /**
     * @param mode 0 compares the entry with {@code value} by equality, any other
     *             mode treats {@code value} as a nested {@link JsonMessageHandler}
     */
    public KeyValueMatcher(int mode, String key, Object value)
    {
        super(5);
        this.mode = mode;
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean matches(Object object)
    {

	// Object must be a Map or the cast throws; an absent key never matches in any mode.
	switch (mode) {
	case 0: {
			Map<String, Object> map = (Map<String, Object>) object;
			return map.containsKey(key) && value.equals(map.get(key));
		}
	// Nonzero modes require value to be a JsonMessageHandler.
	default: {
			Map<String, Object> map = (Map<String, Object>) object;
			return map.containsKey(key) && ((JsonMessageHandler)value).matchesInstance(map.get(key));
		}
	}
    }

}
