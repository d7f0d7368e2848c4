/*
 * Reads JSON data files from local storage into maps, lists and version info for the rest of the
 * app. Each loader first checks the path with StorageUtil and opens a Gson JsonReader over the
 * file. It then either walks the tokens itself or hands the reader to a model class's readJson and
 * returns what that model collected. A missing file or an IOException while reading becomes a
 * ResponseException. Errors while closing are only logged, so they never replace the result or an
 * exception already on its way out.
 */
package com.lorbevan.resume.util;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.model2.AppVersionInfo;
import com.lorbevan.resume.model3.CertificationList;
import com.lorbevan.resume.model3.IndustryList;
import com.lorbevan.resume.model3.TagMap;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataFileReader {

	/**
	 * Keeps the top-level object's keys in file order. An array value becomes a list of its
	 * strings, a JSON null stays as a null entry, and any other value is dropped. For example
	 * {"a":["x"],"b":null,"c":1} with excludeName "b" gives {a=[x]}.
	 */
	public static LinkedHashMap loadPicker(String filePath, String excludeName) throws ResponseException {
		LinkedHashMap result = new LinkedHashMap();
		JsonReader reader = null;
		
		if (!StorageUtil.pathExists(filePath)) {
			throw new ResponseException("Picker data file is not exit");
		} else {
			try {
				reader = new JsonReader(new InputStreamReader(new FileInputStream(filePath)));
				reader.beginObject();
				while (reader.hasNext()) {
					String name = reader.nextName();
					// A null excludeName excludes nothing; the skipped value must still be
					// consumed so the reader lands on the next name.
					if (excludeName != null && name.equals(excludeName)) {
						reader.skipValue();
						continue;
					}
					if (reader.peek() == JsonToken.NULL) {
						result.put(name, null);
						// skipValue consumes the null token so the loop stays in step with the
						// object's name/value pairs.
						reader.skipValue();
						continue;
					}
					if (reader.peek() == JsonToken.BEGIN_ARRAY) {
						ArrayList<String> values = new ArrayList<String>();
						reader.beginArray();
						while (reader.hasNext()) {
							// nextString also accepts numbers and returns their text, so [1,2]
							// yields "1" and "2".
							values.add(reader.nextString());
						}
						reader.endArray();
						result.put(name, values);
					} else {
						reader.skipValue();
					}
				}
				
				// The outer object is closed only after all names are consumed; the finally block
				// closes the file on success and on failure.
				reader.endObject();				
			} catch (IOException e) {
				throw new ResponseException("Parse picker data failed");
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						ToastUtils.logDebug(e.getMessage());
					}
				}
			}
		}
		
		return result;
	}
    /**
     * Returns whatever CertificationList gathered from the reader; the parsing rules live in its
     * readJson.
     */
    public static Map loadCerts(String filePath)throws ResponseException {
        if (!StorageUtil.pathExists(filePath)) {
            throw new ResponseException("Certs data file is not exit");
        }
        JsonReader reader = null;
        CertificationList certsList = new CertificationList();
        try {

            reader = new JsonReader(new InputStreamReader(new FileInputStream(filePath)));
            certsList.readJson(reader);
        } catch (IOException e) {
            throw new ResponseException("Parse certs picker data failed");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ToastUtils.printError(e);
                }
            }
        }
        return certsList.getEntries();
    }
	/**
	 * Parses through IndustryList and returns only its industry names, not the whole model.
	 */
	public static List loadList(String filePath) throws ResponseException {
		JsonReader reader = null;
		
		if (!StorageUtil.pathExists(filePath)) {
			throw new ResponseException("List data file is not exist");
		} else {
			IndustryList industryList = new IndustryList();
			try {
				reader = new JsonReader(new InputStreamReader(new FileInputStream(filePath)));
				industryList.readJson(reader);
			} catch (IOException e) {
				throw new ResponseException("Parse list data failed");
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						ToastUtils.logDebug(e.getMessage());
					}
				}
			}
			
			return industryList.getIndustryNames();
		}
	}

	/**
	 * The file path goes into both error messages so a failing cache file can be identified from
	 * the message alone.
	 */
	public static Map loadCache(String filePath) throws ResponseException {
		if (!StorageUtil.pathExists(filePath)) {
			throw new ResponseException("Cache file is not exist ---- " + filePath);
		}
		
		JsonReader reader = null;
		TagMap tagMap = new TagMap();
		try {
			reader = new JsonReader(new InputStreamReader(new FileInputStream(filePath)));
			tagMap.readJson(reader);
		} catch (IOException e) {
			throw new ResponseException("Read local cache failed ----- " + filePath);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					ToastUtils.printError(e);
				}
			}
		}
		
		return tagMap.getTagGroups();
	}
	
	/**
	 * Expects the whole file to be one array of strings; any other top-level value is skipped and
	 * an empty list is returned.
	 */
	public static List loadCacheList(String filePath) throws ResponseException {
		if (!StorageUtil.pathExists(filePath)) {
			throw new ResponseException("Cache file is not exist ---- " + filePath);
		}
		
		JsonReader reader = null;
		List list = new ArrayList();
		try {
			reader = new JsonReader(new InputStreamReader(new FileInputStream(filePath)));
			if (reader.peek() == JsonToken.BEGIN_ARRAY) {
				reader.beginArray();
				while (reader.hasNext()) {
					String value = reader.nextString();
					list.add(value);
				}
				reader.endArray();
			} else {
				reader.skipValue();
			}
		} catch (IOException e) {
			throw new ResponseException("Read local cache failed ----- " + filePath);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					ToastUtils.printError(e);
				}
			}
		}
		
		return list;
	}

	public static AppVersionInfo loadVersion(String filePath) throws ResponseException {
		if (!StorageUtil.pathExists(filePath)) {
			throw new ResponseException("Cache file is not exist ---- " + filePath);
		}		
		JsonReader reader = null;
		AppVersionInfo versionInfo = null;
		try {
			reader = new JsonReader(new InputStreamReader(new FileInputStream(filePath)));
			versionInfo = new AppVersionInfo();
			versionInfo.readJson(reader);
		} catch (IOException e) {
			// Unlike the other loaders, this one logs the IOException before replacing it, since
			// the ResponseException carries no cause.
			ToastUtils.printError(e);
			throw new ResponseException("Parse data version failed");
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					ToastUtils.printError(e);
				}
			}
		}
		
		// Any failure has thrown by now, so a returned value is the object built above and not
		// null.
		return versionInfo;
	}
}
