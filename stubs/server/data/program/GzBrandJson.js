{
  "_comment": "Seed data of the stand-in for the shop's back-end servers: the brand file the app downloads from http://img.shop.example/program/GzBrandJson.js (i id, e English name, n Chinese name, l pinyin searched, s sort, f first letter). toplist = the hot brands; they are also the first brand tier of the valuation.",
  "list": [
    {"i": 1, "e": "UNIQLO", "n": "优衣库", "l": "youyiku yyk", "s": 1, "f": "Y"},
    {"i": 2, "e": "ZARA", "n": "飒拉", "l": "sala zara", "s": 2, "f": "Z"},
    {"i": 3, "e": "H&M", "n": "海恩斯莫里斯", "l": "haiensimolisi hm", "s": 3, "f": "H"},
    {"i": 4, "e": "Nike", "n": "耐克", "l": "naike nk", "s": 4, "f": "N"},
    {"i": 5, "e": "Adidas", "n": "阿迪达斯", "l": "adidasi adds", "s": 5, "f": "A"},
    {"i": 6, "e": "Levis", "n": "李维斯", "l": "liweisi lws", "s": 6, "f": "L"},
    {"i": 7, "e": "Gucci", "n": "古驰", "l": "guchi gc", "s": 7, "f": "G"},
    {"i": 8, "e": "Burberry", "n": "博柏利", "l": "bobaili bbl", "s": 8, "f": "B"},
    {"i": 9, "e": "PEACEBIRD", "n": "太平鸟", "l": "taipingniao tpn", "s": 9, "f": "T"},
    {"i": 10, "e": "Bosideng", "n": "波司登", "l": "bosideng bsd", "s": 10, "f": "B"},
    {"i": 11, "e": "Semir", "n": "森马", "l": "senma sm", "s": 11, "f": "S"},
    {"i": 12, "e": "Metersbonwe", "n": "美特斯邦威", "l": "meitesibangwei mtsbw", "s": 12, "f": "M"}
  ],
  "toplist": [
    {"i": 1, "e": "UNIQLO", "n": "优衣库", "l": "youyiku yyk", "s": 1, "f": "Y"},
    {"i": 2, "e": "ZARA", "n": "飒拉", "l": "sala zara", "s": 2, "f": "Z"},
    {"i": 4, "e": "Nike", "n": "耐克", "l": "naike nk", "s": 4, "f": "N"},
    {"i": 5, "e": "Adidas", "n": "阿迪达斯", "l": "adidasi adds", "s": 5, "f": "A"},
    {"i": 7, "e": "Gucci", "n": "古驰", "l": "guchi gc", "s": 7, "f": "G"},
    {"i": 8, "e": "Burberry", "n": "博柏利", "l": "bobaili bbl", "s": 8, "f": "B"}
  ]
}
