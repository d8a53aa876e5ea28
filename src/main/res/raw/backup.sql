CREATE TABLE sp_sms_thread (thread_id TEXT, address TEXT, msg_count TEXT, snippet TEXT);
CREATE TABLE sp_sms (_id TEXT, thread_id TEXT, address TEXT, person TEXT, date TEXT, read TEXT, type TEXT, body TEXT, locked TEXT, subject TEXT);
CREATE TABLE sp_mms (_id TEXT, thread_id TEXT, date TEXT, msg_box TEXT, read TEXT, locked TEXT, exp TEXT, ct_t TEXT, m_cls TEXT, m_type TEXT, v TEXT, m_size TEXT, pri TEXT, rr TEXT, d_rpt TEXT, seen TEXT, sub_cs TEXT, sub TEXT);
CREATE TABLE sp_mms_addr (msg_id TEXT, address TEXT, type TEXT);
CREATE TABLE sp_mms_part (_id TEXT, mid TEXT, ct TEXT, name TEXT, text TEXT, _data TEXT, fn TEXT, cid TEXT, cl TEXT, chset TEXT);
CREATE TABLE call_log_tab (_id TEXT, name TEXT, number TEXT, duration INTEGER, date TEXT, type TEXT, normalized_number TEXT, countryiso TEXT, geocoded_location TEXT);
