// Stand-in for the deltaDNA forget-me clear-scope enum (renamed package remotelog).
package remotelog;

public enum LogLevel { ALL, NONE }
