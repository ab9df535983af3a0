/*
 * Serializable value holding the seven parts of a person's name, with equality, hashing and a
 * readable string built from all seven fields. Two instances are equal when every field matches,
 * and two null fields count as matching.
 */
package app.ads;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class PersonNameData implements Serializable {
    public final String firstName;
    public final String formattedName;
    public final String lastName;
    public final String middleName;
    public final String prefix;
    public final String pronunciation;
    public final String suffix;

    public PersonNameData(String first, String formattedName, String last, String middle, String prefix, String pronunciation, String suffix) {
        this.firstName = first;
        this.formattedName = formattedName;
        this.lastName = last;
        this.middleName = middle;
        this.prefix = prefix;
        this.pronunciation = pronunciation;
        this.suffix = suffix;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PersonNameData)) {
            return false;
        }
        PersonNameData personNameData = (PersonNameData) obj;
        // Fields are compared in declaration order and the first mismatch ends the check;
        // Intrinsics.areEqual treats two nulls as equal and a null against a non-null as unequal.
        if (Intrinsics.areEqual(this.firstName, personNameData.firstName) && Intrinsics.areEqual(this.formattedName, personNameData.formattedName) && Intrinsics.areEqual(this.lastName, personNameData.lastName) && Intrinsics.areEqual(this.middleName, personNameData.middleName) && Intrinsics.areEqual(this.prefix, personNameData.prefix) && Intrinsics.areEqual(this.pronunciation, personNameData.pronunciation) && Intrinsics.areEqual(this.suffix, personNameData.suffix)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The usual 31-based polynomial over the fields in declaration order, ending with suffix:
        // for field hashes a through g the result is ((((((a*31+b)*31+c)*31+d)*31+e)*31+f)*31)+g,
        // with int overflow wrapping silently.
        return this.suffix.hashCode() + (((((this.firstName.hashCode() * 31 + this.formattedName.hashCode()) * 31 + this.lastName.hashCode()) * 31 + this.middleName.hashCode()) * 31 + this.prefix.hashCode()) * 31 + this.pronunciation.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        // StringBuilder.append prints a null field as the text null.
        StringBuilder sb = new StringBuilder("PersonNameSerialize(First=");
        sb.append(this.firstName);
        sb.append(", FormattedName=");
        sb.append(this.formattedName);
        sb.append(", Last=");
        sb.append(this.lastName);
        sb.append(", Middle=");
        sb.append(this.middleName);
        sb.append(", Prefix=");
        sb.append(this.prefix);
        sb.append(", Pronunciation=");
        sb.append(this.pronunciation);
        sb.append(", Suffix=");
        return sb.append(this.suffix).append(")").toString();
    }
}
