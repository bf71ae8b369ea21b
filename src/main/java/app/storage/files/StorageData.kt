package app.storage.files

/**
 * An entry of FileArray.storageDataList; nothing reads its contents yet.
 */
class StorageData
