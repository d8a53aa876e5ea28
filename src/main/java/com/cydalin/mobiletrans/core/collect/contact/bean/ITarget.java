package com.cydalin.mobiletrans.core.collect.contact.bean;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A contact as it travels between phones. Two contacts are the same when name, numbers and
 * emails match.
 */
public class ITarget {

    public static class SingleItem {
        public String value;
    }

    /**
     * A typed value: a number, email, IM, event or relation.
     */
    public static class TypeItem {
        public String type;
        public String value;

        @Override
        public boolean equals(Object o) {
            return o instanceof TypeItem && Objects.equals(value, ((TypeItem) o).value);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(value);
        }
    }

    public static class TAddress {
        public String type;
        public String formatted;
    }

    public static class TRawContact {
        public long id;
        public String names;
        public ArrayList<TypeItem> numbers;
        public ArrayList<TypeItem> emails;
        public ArrayList<TypeItem> ims;
        public ArrayList<TypeItem> events;
        public ArrayList<TypeItem> relations;
        public ArrayList<TAddress> addresses;
        public ArrayList<SingleItem> groupIds;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof TRawContact)) {
                return false;
            }
            TRawContact other = (TRawContact) o;
            return Objects.equals(names, other.names) && Objects.equals(numbers, other.numbers)
                    && Objects.equals(emails, other.emails);
        }

        @Override
        public int hashCode() {
            return Objects.hash(names, numbers, emails);
        }
    }
}
