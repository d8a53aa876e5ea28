CREATE TABLE call_log_tab (_id TEXT, name TEXT, number TEXT, duration INTEGER, date TEXT, type TEXT, normalized_number TEXT, countryiso TEXT, geocoded_location TEXT);
