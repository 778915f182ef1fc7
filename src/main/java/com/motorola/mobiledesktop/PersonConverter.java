/*
 * Copies six fields between the platform Person class and NotificationSender: name, icon, URI,
 * key, bot flag and importance. Icons are converted through IconCompat in one direction and
 * through IconConverter in the other, and a missing icon stays null both ways.
 */
package com.motorola.mobiledesktop;

import android.app.Person;
import android.graphics.drawable.Icon;

import androidx.core.graphics.drawable.IconCompat;

public abstract class PersonConverter {
    /**
     * Convert from a System Person object.
     */
    public static NotificationSender fromPerson(Person person) {
        CharSequence name = person.getName();
        // A null platform icon skips IconCompat.createFromIcon and leaves the field null.
        IconCompat icon = person.getIcon() != null
                ? IconCompat.createFromIcon(person.getIcon())
                : null;
        String uri = person.getUri();
        String key = person.getKey();
        boolean isBot = person.isBot();
        boolean isImportant = person.isImportant();
        NotificationSender data = new NotificationSender();
        data.name = name;
        data.icon = icon;
        data.uri = uri;
        data.key = key;
        data.bot = isBot;
        data.important = isImportant;
        return data;
    }

    /**
     * Convert to a System Person object.
     */
    public static Person toPerson(NotificationSender personData) {
        Icon icon = personData.icon != null
                ? IconConverter.toIcon(personData.icon, null)
                : null;
        // android.app.Person and its Builder exist from API level 28, so both methods need at
        // least that level.
        return new Person.Builder()
                .setName(personData.name)
                .setIcon(icon)
                .setUri(personData.uri)
                .setKey(personData.key)
                .setBot(personData.bot)
                .setImportant(personData.important)
                .build();
    }
}
