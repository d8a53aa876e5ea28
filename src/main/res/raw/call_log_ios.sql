CREATE TABLE table_calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT, duration INTEGER, date TEXT, type TEXT, normalized_number TEXT, countryiso TEXT, geocoded_location TEXT);
