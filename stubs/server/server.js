// Stand-in for the app's backend: DynamoDB (dynalite), Cognito identity, Lambda, the app's HTTP endpoints, the zip lookup, deal images and spin assets, on loopback over HTTPS.
'use strict'
const fs = require('fs')
const os = require('os')
const path = require('path')
const http = require('http')
const https = require('https')
const zlib = require('zlib')
const crypto = require('crypto')
const { execFileSync } = require('child_process')
const { parseArgs } = require('util')
const dynalite = require('dynalite')

const opt = parseArgs({ options: { dir: { type: 'string' }, port: { type: 'string' }, 'zip-port': { type: 'string' },
  seed: { type: 'string' }, 'watch-pid': { type: 'string' } } }).values
const DIR = path.resolve(opt.dir || process.env.STANDIN_DIR || path.join(os.tmpdir(), 'gardedex-server'))
const PORT = Number(opt.port || process.env.STANDIN_PORT || 0)
const ZIP_PORT = Number(opt['zip-port'] || process.env.STANDIN_ZIP_PORT || 443) // the zip lookup's host is fixed, so its port is too
const SEED = JSON.parse(fs.readFileSync(opt.seed || path.join(__dirname, 'seed.json'), 'utf8'))
const PASS = 'changeit'
// Every region name of aws-android-sdk-core 2.81.1: the override file replaces the SDK's whole region table
const REGIONS = ('af-south-1 ap-east-1 ap-east-2 ap-northeast-1 ap-northeast-2 ap-northeast-3 ap-south-1 ap-south-2 ap-southeast-1 ' +
  'ap-southeast-2 ap-southeast-3 ap-southeast-4 ap-southeast-5 ap-southeast-7 ca-central-1 ca-west-1 cn-north-1 cn-northwest-1 ' +
  'eu-central-1 eu-central-2 eu-north-1 eu-south-1 eu-south-2 eu-west-1 eu-west-2 eu-west-3 il-central-1 me-central-1 me-south-1 ' +
  'mx-central-1 sa-east-1 us-east-1 us-east-2 us-gov-east-1 us-gov-west-1 us-west-1 us-west-2').split(' ')
const FIXED_HOSTS = fs.readFileSync(path.join(__dirname, 'hosts'), 'utf8').split('\n')
  .filter(l => /^\d/.test(l)).flatMap(l => l.trim().split(/\s+/).slice(1))

let BASE = ''
const log = [] // what the server saw, for tests: GET /__requests
const tokens = new Map() // bearer token -> loyaltyID
const identities = new Set() // Cognito identity ids handed out

// ---- dates: "now" in Pacific time as the app writes it, and UTC with Z where the app needs a zone
const DAY = 86400000
function pt (ms, dateOnly) {
  const p = {}
  for (const x of new Intl.DateTimeFormat('en-CA', { timeZone: 'America/Los_Angeles', hourCycle: 'h23', year: 'numeric',
    month: '2-digit', day: '2-digit', hour: '2-digit', minute: '2-digit', second: '2-digit' }).formatToParts(new Date(ms))) p[x.type] = x.value
  const d = `${p.year}-${p.month}-${p.day}`
  return dateOnly ? d : `${d}T${p.hour}:${p.minute}:${p.second}.${String(ms % 1000).padStart(3, '0')}`
}
const zulu = (days = 0) => new Date(Date.now() + days * DAY).toISOString()
const todayPT = () => pt(Date.now(), true)

// Seed strings may hold {{BASE}} (https://127.0.0.1:PORT) and {{D+n}} / {{T+n}} / {{Z+n}}: today + n days
// as a Pacific date, a Pacific date-time, or a UTC date-time with Z.
function expand (v) {
  if (typeof v === 'string') {
    return v.replace(/\{\{(BASE|([DTZ])([+-]\d+))\}\}/g, (_, all, kind, n) => all === 'BASE' ? BASE
      : kind === 'Z' ? zulu(Number(n)) : pt(Date.now() + Number(n) * DAY, kind === 'D'))
  }
  if (Array.isArray(v)) return v.map(expand)
  if (v && typeof v === 'object') return Object.fromEntries(Object.entries(v).map(([k, x]) => [k, expand(x)]))
  return v
}

// ---- DynamoDB: dynalite in memory; the server's own calls go to its private loopback listener
const dyn = dynalite({ createTableMs: 0, deleteTableMs: 0, updateTableMs: 0 })
const dynHandler = dyn.listeners('request')[0]
const AV = v => typeof v === 'string' ? { S: v } : typeof v === 'number' ? { N: String(v) } : typeof v === 'boolean' ? { BOOL: v }
  : Array.isArray(v) ? { L: v.map(AV) } : { M: marshal(v) }
const marshal = o => Object.fromEntries(Object.entries(o).filter(([, v]) => v != null && v !== '').map(([k, v]) => [k, AV(v)]))
const plain = a => 'S' in a ? a.S : 'N' in a ? Number(a.N) : 'BOOL' in a ? a.BOOL : 'L' in a ? a.L.map(plain)
  : 'M' in a ? unmarshal(a.M) : 'NULL' in a ? null : a.SS || (a.NS || []).map(Number)
const unmarshal = m => m && Object.fromEntries(Object.entries(m).map(([k, a]) => [k, plain(a)]))

function ddb (op, body) {
  const data = JSON.stringify(body)
  return new Promise((resolve, reject) => {
    const r = http.request({ host: '127.0.0.1', port: dyn.address().port, method: 'POST', path: '/', headers: {
      'Content-Type': 'application/x-amz-json-1.0', 'X-Amz-Target': 'DynamoDB_20120810.' + op, 'X-Amz-Date': '20240101T000000Z',
      Authorization: 'AWS4-HMAC-SHA256 Credential=standin/20240101/us-east-1/dynamodb/aws4_request, SignedHeaders=host, Signature=0',
      'Content-Length': Buffer.byteLength(data) } }, res => {
      let s = ''
      res.on('data', c => { s += c })
      res.on('end', () => {
        const j = s ? JSON.parse(s) : {}
        if (res.statusCode === 200) return resolve(j)
        const e = new Error(op + ': ' + (j.message || j.Message || s))
        e.type = String(j.__type || '').split('#').pop()
        reject(e)
      })
    })
    r.on('error', reject)
    r.end(data)
  })
}
const get = async (TableName, Key) => unmarshal((await ddb('GetItem', { TableName, Key: marshal(Key), ConsistentRead: true })).Item)
const put = (TableName, item, ConditionExpression) => ddb('PutItem', { TableName, Item: marshal(item), ConditionExpression })
const query = async (TableName, id) => (await ddb('Query', { TableName, KeyConditionExpression: 'loyaltyID = :id',
  ExpressionAttributeValues: { ':id': { S: id } }, ConsistentRead: true })).Items.map(unmarshal)
const update = (TableName, Key, UpdateExpression, values, ConditionExpression) => ddb('UpdateItem',
  { TableName, Key: marshal(Key), UpdateExpression, ConditionExpression, ExpressionAttributeValues: values && marshal(values) })
const failed = e => e.type === 'ConditionalCheckFailedException'

let MC = {} // the seeded master config, expanded
async function seed () {
  const names = (await ddb('ListTables', {})).TableNames
  for (const TableName of names) await ddb('DeleteTable', { TableName })
  while ((await ddb('ListTables', {})).TableNames.length) await new Promise(resolve => setTimeout(resolve, 5))
  for (const [TableName, keys] of Object.entries(SEED.tables)) {
    await ddb('CreateTable', { TableName, BillingMode: 'PAY_PER_REQUEST',
      AttributeDefinitions: keys.map(AttributeName => ({ AttributeName, AttributeType: 'S' })),
      KeySchema: keys.map((AttributeName, i) => ({ AttributeName, KeyType: i ? 'RANGE' : 'HASH' })) })
  }
  MC = expand(SEED.masterConfig.config)
  const JSONData = Buffer.from(JSON.stringify(MC)).toString('base64')
  for (const AppVersion of SEED.masterConfig.appVersions) await put('Herbst_MasterConfig', { AppVersion, JSONData })
  for (const AppVersion of SEED.masterConfig.lockedVersions || []) { // an old version that the config locks out
    await put('Herbst_MasterConfig', { AppVersion, JSONData: Buffer.from(JSON.stringify({ ...MC, versionLockout: '1' })).toString('base64') })
  }
  for (const [table, items] of Object.entries(expand(SEED.items))) {
    for (const item of items) await put(table, { ...(SEED.defaults[table] || {}), ...item })
  }
}

// ---- small files made at start: solid-colour PNGs and the spin feature's asset zips
const CRC = Array.from({ length: 256 }, (_, n) => { for (let k = 0; k < 8; k++) n = n & 1 ? 0xedb88320 ^ (n >>> 1) : n >>> 1; return n >>> 0 })
const crc32 = b => { let c = ~0; for (const x of b) c = CRC[(c ^ x) & 255] ^ (c >>> 8); return (~c) >>> 0 }
const u32 = n => { const b = Buffer.alloc(4); b.writeUInt32BE(n >>> 0); return b }
function png (hex, w = 96, h = 64) {
  const rgb = Buffer.from(hex, 'hex')
  const row = Buffer.concat([Buffer.from([0]), ...Array(w).fill(rgb)])
  const chunk = (type, data) => Buffer.concat([u32(data.length), Buffer.from(type), data, u32(crc32(Buffer.concat([Buffer.from(type), data])))])
  return Buffer.concat([Buffer.from('89504e470d0a1a0a', 'hex'), chunk('IHDR', Buffer.concat([u32(w), u32(h), Buffer.from([8, 2, 0, 0, 0])])),
    chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(h).fill(row)))), chunk('IEND', Buffer.alloc(0))])
}
function zip (files) { // stored entries only
  const parts = []; const dir = []; let off = 0
  for (const [name, data] of Object.entries(files)) {
    const n = Buffer.from(name); const h = Buffer.alloc(30); const c = Buffer.alloc(46); const crc = crc32(data)
    h.writeUInt32LE(0x04034b50, 0); h.writeUInt16LE(10, 4); h.writeUInt32LE(crc, 14); h.writeUInt32LE(data.length, 18)
    h.writeUInt32LE(data.length, 22); h.writeUInt16LE(n.length, 26)
    c.writeUInt32LE(0x02014b50, 0); c.writeUInt16LE(20, 4); c.writeUInt16LE(10, 6); c.writeUInt32LE(crc, 16)
    c.writeUInt32LE(data.length, 20); c.writeUInt32LE(data.length, 24); c.writeUInt16LE(n.length, 28); c.writeUInt32LE(off, 42)
    parts.push(h, n, data); dir.push(c, n); off += 30 + n.length + data.length
  }
  const cd = Buffer.concat(dir); const end = Buffer.alloc(22)
  end.writeUInt32LE(0x06054b50, 0); end.writeUInt16LE(dir.length / 2, 8); end.writeUInt16LE(dir.length / 2, 10)
  end.writeUInt32LE(cd.length, 12); end.writeUInt32LE(off, 16)
  return Buffer.concat([...parts, cd, end])
}
const images = Object.fromEntries(Object.entries(SEED.images).map(([k, hex]) => [k, png(hex)]))
function assetZip (feature, version) { // a version the config's <feature> periods name -> that feature's package
  const periods = /^(ShopSpinWin|GoldenWheel)$/.test(feature) ? Object.values(MC[feature] || {}) : []
  const p = periods.find(x => [x.zipVersion, x.configVersion, x.soundVersion].includes(version)) ||
    (MC[feature + 'ZipVersion'] === version && {})
  if (!p) return null
  return zip({ 'manifest.json': Buffer.from(JSON.stringify({ feature, version, ...p })), 'wheel.png': png('f9a825') }) // unzipped into <files>/<feature>
}

// ---- Cognito identity (a sign-in service: plain ids and dummy credentials)
function cognito (op, body) {
  if (op === 'GetId') {
    const id = (String(body.IdentityPoolId || '').split(':')[1] ? body.IdentityPoolId.split(':')[0] : 'us-east-1') + ':' + crypto.randomUUID()
    identities.add(id)
    return [200, { IdentityId: id }]
  }
  if (op === 'GetCredentialsForIdentity') {
    if (!identities.has(body.IdentityId)) return [400, { __type: 'ResourceNotFoundException', message: 'Identity ' + body.IdentityId + ' not found.' }]
    return [200, { IdentityId: body.IdentityId, Credentials: { AccessKeyId: 'ASIASTANDIN' + crypto.randomBytes(4).toString('hex').toUpperCase(),
      SecretKey: crypto.randomBytes(20).toString('base64'), SessionToken: 'standin-session-' + crypto.randomUUID(),
      Expiration: Math.floor(Date.now() / 1000) + 3600 } }]
  }
  return [400, { __type: 'UnknownOperationException', message: 'not served: ' + op }]
}

// ---- the app's own HTTP endpoints (paths from the seeded config's URL_HSE_base + HSEUdir_*)
const promoTable = 'Terribles_MemberPromos'
const gdgTable = 'Terribles_MemberPromos-GDG'
const R = SEED.rules
function newPromo (loyaltyID, itemID, extra) {
  return { loyaltyID, SK: `${itemID}#${zulu()}`, itemID, createDate: zulu(), viewed: false, ...extra }
}
function prizeOf (itemID) {
  const g = MC.PrizeGroups
  for (const name of g.Sequence) for (const k of g[name].Sequence) if (g[name][k].prizeID === itemID) return g[name][k]
}

const hse = {
  async authentication (b) {
    const p = await get('Herbst_UProfile', { UUID: String(b.loyaltyID) })
    if (!p || p.createDate !== b.createDate) return [401, { message: 'unknown member' }]
    if (p.disabled) return [403, { message: 'account disabled' }]
    const t = crypto.randomBytes(16).toString('hex')
    tokens.set(t, p.UUID)
    return [200, { Authorization: t }]
  },
  async regDrink (b, id) {
    const item = newPromo(id, R.regDrinkItemID, { SK: R.regDrinkItemID, promoID: 'REGISTRATION', promoType: 'registration',
      source: 'registration', expirationDate: zulu(R.regDrinkDays) })
    try { await put(promoTable, item, 'attribute_not_exists(SK)') } catch (e) { if (failed(e)) return [409, { message: 'already granted' }]; throw e }
    return [200, { itemID: item.itemID, expirationDate: item.expirationDate }]
  },
  async cashRewards (b, id) {
    const store = b.source === 'store'
    if (!store && b.source !== 'social_casino') return [400, { message: 'unknown source' }]
    const item = store ? MC.StoreRewards[b.itemID] : prizeOf(b.itemID)
    if (!item || !String(b.itemID).startsWith('CI#')) return [404, { message: 'unknown item' }]
    const cost = store ? item.costPoints : item.prizeCost
    const now = zulu()
    const held = (await query(promoTable, id)).filter(p => p.itemID.startsWith('CI#') && p.itemID !== 'CI#RANGED_CSTORE_CASH_2000_GW24' &&
      !p.redeemedDate && p.expirationDate >= now)
    if (held.length >= MC.CSCashCountLimit) return [409, { message: 'C-Store Cash limit reached' }]
    const counter = store ? 'StorePoints' : 'Bells'
    try {
      await update('Herbst_UCounters', { UUID: id }, `ADD ${counter} :neg`, { ':neg': -cost, ':cost': cost }, `${counter} >= :cost`)
    } catch (e) { if (failed(e)) return [403, { message: 'balance too low' }]; throw e }
    const reward = newPromo(id, b.itemID, { promoID: 'CASH_REWARD', promoType: 'cash_reward', source: b.source,
      rewardType: store ? 'store_points' : item.kind, expirationDate: zulu(MC.CSCashDaysToRedeem) })
    await put(promoTable, reward)
    if (store) await put('Terribles_MemberTransactions', { loyaltyID: id, date: now, transactionType: 'cash_reward', pointsAmount: -cost, badgesAmount: 0 })
    return [200, { expirationDate: reward.expirationDate, SK: reward.SK }]
  },
  async ttEventProc (b, id) {
    if (!/^\d{4}-\d\d-\d\d$/.test(b.date) || !Array.isArray(b.eventList)) return [400, { message: 'date and eventList needed' }]
    const events = MC["Terrible'sTuesday"] || {}
    const processed = []
    for (const key of b.eventList) {
      const ev = events[key]
      if (!ev) continue
      if (ev.itemID) {
        try {
          await put(promoTable, newPromo(id, ev.itemID, { SK: `${ev.itemID}#${key}`, promoID: key, promoType: 'tt_event', source: 'tt',
            expirationDate: zulu(R.ttRewardDays) }), 'attribute_not_exists(SK)')
        } catch (e) { if (!failed(e)) throw e }
      }
      processed.push(key)
    }
    await update('Herbst_UProfile', { UUID: id }, 'SET TTLastProcDate = :d', { ':d': b.date })
    return [200, { processed }]
  },
  async draw (b, id, feature) {
    const token = await get(promoTable, { loyaltyID: id, SK: String(b.wheelToken) })
    if (!token) return [404, { message: 'no such wheel token' }]
    if (token.redeemedDate) return [409, { message: 'wheel token already used' }]
    const adult = k => (MC.TokensAndRewards[k] || {})['21+'] === true
    const table = R.spinPrizes[feature].filter(p => !(b.ageGated && adult(p.itemID)))
    let prize = table.find(p => p.itemID === b.forcedItemID)
    if (!prize) {
      let r = Math.random() * table.reduce((s, p) => s + p.weight, 0)
      prize = table.find(p => (r -= p.weight) < 0) || table[0]
    }
    try {
      await update(promoTable, { loyaltyID: id, SK: token.SK }, 'SET redeemedDate = :now', { ':now': zulu() }, 'attribute_not_exists(redeemedDate)')
    } catch (e) { if (failed(e)) return [409, { message: 'wheel token already used' }]; throw e }
    let SK = ''
    if (prize.itemID !== 'AI#SORRY') {
      const won = newPromo(id, prize.itemID, { promoID: token.promoID, promoType: feature, expirationDate: zulu(R.spinRewardDays),
        source: prize.itemID.startsWith('CI#') ? 'store' : feature, rewardType: prize.itemID.startsWith('AI#') ? 'coins' : '' })
      await put(promoTable, won)
      SK = won.SK
    }
    return [200, { itemID: prize.itemID, SK }]
  },
  async redeem (id, SK) {
    const p = SK && await get(promoTable, { loyaltyID: id, SK: String(SK) })
    if (!p || !/^(CI|AI)#/.test(p.itemID)) return [404, { message: 'no such reward' }]
    if (p.redeemedDate) return [409, { message: 'already redeemed' }]
    if (p.expirationDate < zulu()) return [410, { message: 'expired' }]
    const redeemedDate = zulu()
    await update(promoTable, { loyaltyID: id, SK: p.SK }, 'SET redeemedDate = :d', { ':d': redeemedDate })
    return [200, { SK: p.SK, redeemedDate }]
  },
  async npnEntry (b, id) {
    const [section, pre] = { gdg_raiders: ['GamedayGiveawayRaiders', 'GDGR'], gdg_goldenKnights: ['GamedayGiveawayKnights', 'GDGVGK'] }[b.promoType] || []
    if (!section) return [400, { message: 'unknown promoType' }]
    const today = todayPT()
    const SK = Object.keys(MC[section] || {}).find(k => MC[section][k].startDate <= today && today <= MC[section][k].endDate)
    if (!SK) return [404, { message: 'no giveaway running' }]
    const profile = await get('Herbst_UProfile', { UUID: id })
    if (!MC[pre + 'eligibleStates'].includes(profile && profile.memberState)) return [403, { message: 'not eligible in this state' }]
    const row = await get(gdgTable, { loyaltyID: id, SK }) || {}
    const npn = row.transactionDatesNPN || []
    if (npn.filter(d => d.startsWith(today)).length >= MC[pre + 'MaxDailyNPEntries'] ||
      npn.length >= MC[pre + 'MaxPeriodNPEntries']) return [409, { message: 'entry limit reached' }]
    await update(gdgTable, { loyaltyID: id, SK }, 'SET transactionDatesNPN = list_append(if_not_exists(transactionDatesNPN, :none), :d) ADD totalEntries :n',
      { ':none': [], ':d': [pt(Date.now())], ':n': MC[pre + 'EntriesNP'] })
    return [200, { SK, totalEntries: (await get(gdgTable, { loyaltyID: id, SK })).totalEntries }]
  },
  async promoViewed (b, id) {
    const sks = (Array.isArray(b) ? b : Object.values(b).find(Array.isArray) || []).filter(s => typeof s === 'string')
    let updated = 0
    for (const SK of sks) {
      try {
        await update(SK.startsWith('PI#GDG') ? gdgTable : promoTable, { loyaltyID: id, SK }, 'SET viewed = :t', { ':t': true }, 'attribute_exists(SK)')
        updated++
      } catch (e) { if (!failed(e)) throw e }
    }
    return [200, { updated }]
  }
}
// which handler answers each HSEUdir_* key of the config
const HSE_KEYS = {
  HSEUdir_authentication: b => hse.authentication(b),
  HSEUdir_regDrink: (b, id) => hse.regDrink(b, id),
  HSEUdir_cashRewards: (b, id) => hse.cashRewards(b, id),
  HSEUdir_TTEventProc: (b, id) => hse.ttEventProc(b, id),
  HSEUdir_SSWdraw: (b, id) => hse.draw(b, id, 'ShopSpinWin'),
  HSEUdir_GWdraw: (b, id) => hse.draw(b, id, 'GoldenWheel'),
  HSEUdir_CCashRedeem: (b, id) => hse.redeem(id, b.casinoCashID),
  HSEUdir_StorePointsRedeem: (b, id) => hse.redeem(id, b.storePointsRewardID),
  HSEUdir_GDGnpnEntryRequest: (b, id) => hse.npnEntry(b, id),
  HSEUdir_promoViewed: (b, id) => hse.promoViewed(b, id)
}
function hseRoute (pathname) {
  const base = new URL(MC.URL_HSE_base).pathname
  const key = Object.keys(HSE_KEYS).find(k => base + MC[k] === pathname)
  return key && [key, HSE_KEYS[key]]
}

// ---- USPS CityStateLookup over the seed's zip table
function cityState (query) {
  const xml = String(query.get('XML') || '')
  const zip5 = (xml.match(/<Zip5>\s*([^<]*?)\s*<\/Zip5>/) || [])[1]
  const hit = query.get('API') === 'CityStateLookup' && SEED.zips[zip5]
  const body = hit ? `<ZipCode ID="0"><Zip5>${zip5}</Zip5><City>${hit[0]}</City><State>${hit[1]}</State></ZipCode>`
    : '<ZipCode ID="0"><Error><Number>-2147219399</Number><Source>WebtoolsAM;CityStateLookup</Source><Description>Invalid Zip Code.</Description>' +
      '<HelpFile/><HelpContext/></Error></ZipCode>'
  return `<?xml version="1.0" encoding="UTF-8"?><CityStateLookupResponse>${body}</CityStateLookupResponse>`
}

// ---- one request handler for everything, dispatched on X-Amz-Target, then path
function send (res, status, body, type) {
  const data = Buffer.isBuffer(body) ? body : Buffer.from(typeof body === 'string' ? body : JSON.stringify(body))
  res.writeHead(status, { 'Content-Type': type || 'application/json', 'Content-Length': data.length, 'x-amzn-RequestId': crypto.randomUUID() })
  res.end(data)
}
function readBody (req) {
  return new Promise(resolve => { const c = []; req.on('data', x => c.push(x)); req.on('end', () => resolve(Buffer.concat(c).toString('utf8'))) })
}
async function handle (req, res) {
  const target = String(req.headers['x-amz-target'] || '')
  const url = new URL(req.url, 'https://' + (req.headers.host || '127.0.0.1'))
  const entry = { t: Date.now(), method: req.method, host: req.headers.host, path: url.pathname, target: target || undefined }
  log.push(entry)
  const end = res.end
  res.end = function (...a) { entry.status = res.statusCode; return end.apply(this, a) }
  if (target.startsWith('DynamoDB_20120810.')) return dynHandler(req, res)
  const text = await readBody(req)
  let body = {}
  try { body = text ? JSON.parse(text) : {} } catch (e) { if (req.method === 'POST' && !url.pathname.endsWith('.dll')) return send(res, 400, { message: 'bad JSON' }) }
  try {
    if (target.startsWith('AWSCognitoIdentityService.')) {
      const [s, b] = cognito(target.split('.')[1], body)
      return send(res, s, b, 'application/x-amz-json-1.1')
    }
    let m = url.pathname.match(/^\/2015-03-31\/functions\/([^/]+)\/invocations$/)
    if (m && req.method === 'POST') { // Lambda: recorded for the tests, answered with a small JSON
      Object.assign(entry, { lambda: decodeURIComponent(m[1]), body, invocationType: req.headers['x-amz-invocation-type'] })
      return send(res, 200, { status: 'OK', function: decodeURIComponent(m[1]) })
    }
    if (url.pathname === '/ShippingAPI.dll') return send(res, 200, cityState(url.searchParams), 'text/xml')
    if (req.method === 'GET') {
      if (url.pathname === '/__requests') return send(res, 200, log)
      if ((m = url.pathname.match(/^\/img\/([\w-]+)\.png$/)) && images[m[1]]) return send(res, 200, images[m[1]], 'image/png')
      // NDKUtils.downloadAssets: <URL_HSE_base>/<feature>/<zipVersion>.zip
      if ((m = url.pathname.match(/\/(\w+)\/([\w.-]+)\.zip$/)) && assetZip(m[1], m[2])) return send(res, 200, assetZip(m[1], m[2]), 'application/zip')
      if ((m = url.pathname.match(/^\/pages\/([\w-]+)$/))) return send(res, 200, `<html><body><h1>${m[1]}</h1></body></html>`, 'text/html')
      return send(res, 404, { message: 'not found' })
    }
    if (url.pathname === '/__reset') { await seed(); tokens.clear(); log.length = 0; return send(res, 200, { reset: true }) }
    const route = hseRoute(url.pathname)
    if (!route) return send(res, 404, { message: 'not found' })
    entry.hse = route[0]; entry.body = body
    let id
    if (route[0] !== 'HSEUdir_authentication') {
      id = tokens.get(String(req.headers.authorization || '').replace(/^Bearer\s+/i, ''))
      if (!id) return send(res, 401, { message: 'Unauthorized' })
    }
    const [s, b] = await route[1](body, id)
    return send(res, s, b)
  } catch (e) {
    console.error(e)
    return send(res, 500, { message: String(e.message || e) })
  }
}

// ---- certificate, trust store, settings files, listeners
function writeSettings () {
  const crt = path.join(DIR, 'server.crt'); const key = path.join(DIR, 'server.key'); const trust = path.join(DIR, 'trust.p12')
  execFileSync('openssl', ['req', '-x509', '-newkey', 'ec', '-pkeyopt', 'ec_paramgen_curve:prime256v1', '-nodes', '-days', '30',
    '-keyout', key, '-out', crt, '-subj', '/CN=127.0.0.1', '-addext',
    'subjectAltName=IP:127.0.0.1,DNS:localhost' + FIXED_HOSTS.map(h => ',DNS:' + h).join('')], { stdio: 'ignore' })
  fs.rmSync(trust, { force: true })
  execFileSync('keytool', ['-importcert', '-noprompt', '-alias', 'standin', '-file', crt, '-storetype', 'PKCS12',
    '-keystore', trust, '-storepass', PASS], { stdio: 'ignore' })
  return { key: fs.readFileSync(key), cert: fs.readFileSync(crt) }
}
function writeJvmFiles (port) {
  const svc = s => `    <Endpoint><ServiceName>${s}</ServiceName><Http>false</Http><Https>true</Https><Hostname>127.0.0.1:${port}</Hostname></Endpoint>\n`
  fs.writeFileSync(path.join(DIR, 'regions.xml'), '<?xml version="1.0" encoding="UTF-8"?>\n<!-- stand-in for the app\'s backend: every region -> 127.0.0.1 -->\n<XML><Regions>\n' +
    REGIONS.map(r => `  <Region><Name>${r}</Name><Domain>amazonaws.com</Domain>\n${['dynamodb', 'cognito-identity', 'lambda'].map(svc).join('')}  </Region>\n`).join('') +
    '</Regions></XML>\n')
  fs.writeFileSync(path.join(DIR, 'hosts'), `# stand-in for the app's backend: fixed hosts -> this machine\n127.0.0.1 localhost ${os.hostname()} ${FIXED_HOSTS.join(' ')}\n`)
  fs.writeFileSync(path.join(DIR, 'jvm.args'), [`-Dcom.amazonaws.regions.RegionUtils.fileOverride=${DIR}/regions.xml`,
    `-Djdk.net.hosts.file=${DIR}/hosts`, `-Djavax.net.ssl.trustStore=${DIR}/trust.p12`,
    `-Djavax.net.ssl.trustStorePassword=${PASS}`, '-Djavax.net.ssl.trustStoreType=PKCS12'].join(' ') + '\n')
  fs.writeFileSync(path.join(DIR, 'port'), port + '\n')
}
const listen = (srv, port) => new Promise((resolve, reject) => { srv.once('error', reject); srv.listen(port, '127.0.0.1', () => resolve(srv.address().port)) })

;(async () => {
  fs.mkdirSync(DIR, { recursive: true })
  for (const f of ['port', 'ready']) fs.rmSync(path.join(DIR, f), { force: true })
  await listen(dyn, 0)
  const tls = writeSettings()
  const server = https.createServer(tls, (q, s) => { handle(q, s) })
  const port = await listen(server, PORT)
  BASE = `https://127.0.0.1:${port}`
  await seed()
  if (ZIP_PORT) {
    try { await listen(https.createServer(tls, (q, s) => { handle(q, s) }), ZIP_PORT) } catch (e) {
      console.error(`zip lookup: cannot listen on 127.0.0.1:${ZIP_PORT} (${e.code}); ProfileDataActivity's lookup will fail`)
    }
  }
  writeJvmFiles(port)
  fs.writeFileSync(path.join(DIR, 'ready'), BASE + '\n')
  console.log('STANDIN_READY ' + BASE)
})().catch(e => { console.error(e); process.exit(1) })

if (opt['watch-pid']) { // exit with the process that started us
  setInterval(() => { try { process.kill(Number(opt['watch-pid']), 0) } catch (e) { process.exit(0) } }, 2000).unref()
}
for (const s of ['SIGTERM', 'SIGINT']) process.on(s, () => process.exit(0))
