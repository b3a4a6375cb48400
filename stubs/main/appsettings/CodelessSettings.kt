// Stand-in for the Facebook SDK's codeless-events settings (Facebook is not served): plain.
package appsettings

class CodelessSettings
